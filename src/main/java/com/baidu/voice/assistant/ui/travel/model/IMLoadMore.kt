/*
 * Field-less DuAny subtype; only its class tells it apart from other list items.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny

class IMLoadMore : DuAny()
