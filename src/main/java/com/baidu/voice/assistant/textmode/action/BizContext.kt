/*
 * Carries an action's source string plus a Bundle of extras, which is empty by default.
 */
package com.baidu.voice.assistant.textmode.action

import android.os.Bundle

class BizContext(val source: String, val ext: Bundle = Bundle())
