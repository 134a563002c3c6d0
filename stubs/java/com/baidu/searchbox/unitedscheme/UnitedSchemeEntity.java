/*
 * Stand-in for the scheme-dispatch library's UnitedSchemeEntity: one scheme URI being dispatched.
 */
package com.baidu.searchbox.unitedscheme;

import android.net.Uri;

public class UnitedSchemeEntity {
    private final Uri mUri;

    public UnitedSchemeEntity(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
