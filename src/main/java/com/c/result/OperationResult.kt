/*
 * Holds an operation's outcome, a success flag with an optional file path and error message,
 * behind getters and setters; toMap exposes it as a map keyed by field name.
 */
package com.c.result

class OperationResult(isSuccess: Boolean, filePath: String? = null, errorMessage: String? = null) {
    private var isSuccess: Boolean
    private var filePath: String? = null
    private var errorMessage: String? = null

    init {
        this.isSuccess = isSuccess
        this.filePath = filePath
        this.errorMessage = errorMessage
    }

    fun isSuccess(): Boolean {
        return this.isSuccess
    }

    fun setSuccess(success: Boolean) {
        this.isSuccess = success
    }

    fun getFilePath(): String? {
        return this.filePath
    }

    fun setFilePath(filePath: String?) {
        this.filePath = filePath
    }

    fun getErrorMessage(): String? {
        return this.errorMessage
    }

    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }

    /**
     * Builds a new map on each call; a null path or message stays as a null entry rather than
     * being left out.
     */
    fun toMap(): HashMap<String, kotlin.Any?> {
        return hashMapOf("isSuccess" to isSuccess, "filePath" to filePath, "errorMessage" to errorMessage)
    }
}
