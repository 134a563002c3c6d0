/*
 * Supplies the scheme head to the United Scheme security layer through ISchemeHeadIoc, and it
 * reports no head by returning null.
 */
package com.baidu.voice.assistant.pyramid.unitedscheme;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.searchbox.unitedscheme.security.ISchemeHeadIoc;

/**
 * UnitedScheme的头部iOC
 */
@Service
@Singleton
public class AssistantHeadSchemeIOC implements ISchemeHeadIoc {

    @Override
    public String getSchemeHead() {
        return null;
    }
}
