/*
 * Four boolean results (close, allow, open, add), each written through its setter and read through
 * its getter. The getters return the read-only Result type, so observers cannot set values.
 */
package com.galtetix.notelist.domain.message;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.domain.message.MutableResult;
import com.kunminx.architecture.domain.message.Result;

@Deprecated
public class SharedViewModel extends ViewModel {

    public final MutableResult<Boolean> closeResult = new MutableResult<>();
    public final MutableResult<Boolean> allowResult = new MutableResult<>();
    public final MutableResult<Boolean> openResult = new MutableResult<>();
    /**
     * Built through the Builder with null values not allowed, unlike the other three, which use
     * the plain constructor.
     */
    public final MutableResult<Boolean> addResult = new MutableResult.Builder<Boolean>().setAllowNullValue(false).create();

    public Result<Boolean> getAddResult() {
        return addResult;
    }

    public Result<Boolean> getAllowResult() {
        return allowResult;
    }

    public Result<Boolean> getCloseResult() {
        return closeResult;
    }

    public Result<Boolean> getOpenResult() {
        return openResult;
    }

    /**
     * The primitive parameter is boxed, so this setter never hands addResult the null it rejects.
     */
    public void setAddResult(boolean isAdd) {
        addResult.setValue(isAdd);
    }

    public void setAllowResult(boolean isAllowed) {
        allowResult.setValue(isAllowed);
    }

    public void setCloseResult(boolean isClosed) {
        closeResult.setValue(isClosed);
    }

    public void setOpenResult(boolean isOpen) {
        openResult.setValue(isOpen);
    }
}
