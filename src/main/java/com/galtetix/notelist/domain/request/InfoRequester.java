/*
 * Loads the library info list at most once per cached value and exposes it as a read-only result.
 */
package com.galtetix.notelist.domain.request;

import android.annotation.SuppressLint;

import com.kunminx.architecture.domain.message.MutableResult;
import com.kunminx.architecture.domain.message.Result;
import com.kunminx.architecture.domain.request.Requester;
import com.galtetix.notelist.data.bean.LibraryInfo;

import java.util.List;

import app.data.model.DataResult;

import app.repository.RemoteDataSource;

public class InfoRequester extends Requester {

    public final MutableResult<DataResult<List<LibraryInfo>>> libraryInfos = new MutableResult<>();

    @SuppressLint("CheckResult")
    public void loadLibraryInfos() {
        // Returns early once a value is stored; until the first emission arrives the value is
        // still null, so each call made before then subscribes again.
        if (libraryInfos.getValue() != null) return;
        // Every emission from observeLibraries replaces the stored value.
        RemoteDataSource.getInstance().observeLibraries().subscribe(libraryInfos::setValue);
    }

    public Result<DataResult<List<LibraryInfo>>> getLibraryInfos() {
        return libraryInfos;
    }
}
