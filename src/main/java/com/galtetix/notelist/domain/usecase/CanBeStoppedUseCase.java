/*
 * A deprecated task that also observes a lifecycle: when its owner stops, it calls the callback's
 * onCancel if a request parameter has been set. Its run body is empty, so this class never builds
 * a ResponseValue itself, and the response type only wraps a DataResult of DownloadState.
 */
package com.galtetix.notelist.domain.usecase;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.data.model.DataResult;
import app.task.Task;

import com.galtetix.notelist.data.bean.DownloadState;

@Deprecated
public class CanBeStoppedUseCase extends
        Task<CanBeStoppedUseCase.RequestValues, CanBeStoppedUseCase.ResponseValue> implements DefaultLifecycleObserver {

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        RequestValues param = getParam();
        // getCallback() is only reached when a parameter is present; with none, onStop returns
        // without touching the callback.
        if (param != null) {
            getCallback().onCancel();
        }
    }

    @Override
    public void run(final RequestValues requestValues) {
    }

    public static final class RequestValues implements Task.Param {
    }

    public static final class ResponseValue implements Task.Result {
        public final DataResult<DownloadState> dataResult;

        public ResponseValue(final DataResult<DownloadState> dataResult) {
            this.dataResult = dataResult;
        }

        public DataResult<DownloadState> getDataResult() {
            return dataResult;
        }
    }
}
