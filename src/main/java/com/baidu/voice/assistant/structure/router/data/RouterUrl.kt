/*
 * Pairs an optional URL string and Uri; requestCode is nullable but defaults to -1.
 */
package com.baidu.voice.assistant.structure.router.data

import android.net.Uri

data class RouterUrl(var url: String? = null, var uri: Uri? = null, var requestCode: Int? = -1)
