/*
 * Holds a list of file URIs to share and reports the FILE share type. setFilesList takes plain
 * strings, filters them and parses them into Uri objects, and getFilesList and valid() then read
 * that list. Each method checks the static $ic hook first and runs its own body only when the hook
 * is null or returns no result.
 */
package com.baidu.share.core.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的文件内容
 */
public class BdFileObject implements IShareMediaObject {
    // Titan hotfix hook; a non-null intercept result replaces the method body
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Null until setFilesList runs. From then on it is never null, though it can be empty.
     */
    public ArrayList<Uri> mFilesList;

    public BdFileObject() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Uri> getFilesList() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (ArrayList<Uri>) result.objValue;
            }
        }
        // Returns the stored list itself, not a copy, so a caller's edits change what valid()
        // sees.
        return mFilesList;
    }

    public void setFilesList(List<String> fileList) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048577, this, fileList) != null) {
            return;
        }
        // A fresh list is built on every call, so earlier entries are replaced rather than
        // appended to.
        ArrayList<Uri> filesList = new ArrayList<Uri>();
        if (fileList != null && fileList.size() > 0) {
            for (String file : fileList) {
                // Null and empty strings are dropped and duplicates are kept. For example,
                // ["a.txt", "", null, "a.txt"] yields two Uri entries. Uri.parse does not check
                // that the path exists.
                if (!TextUtils.isEmpty(file)) {
                    filesList.add(Uri.parse(file));
                }
            }
        }
        mFilesList = filesList;
    }

    @Override
    public ShareType type() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (ShareType) result.objValue;
            }
        }
        return ShareType.FILE;
    }

    @Override
    public boolean valid() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // False before any setFilesList call, and also after a call that kept no entries, such as
        // one given a null or all-empty list.
        return mFilesList != null && mFilesList.size() > 0;
    }
}
