package qcom.common;

import qcom.zhouyou.http.model.ApiResult;

/**
 * The maker's response envelope {"code":600,"msg":"..","data":..}: only code 600 is success.
 */
public class QApiResult<T> extends ApiResult<T> {

    @Override
    public boolean isOk() {
        return getCode() == 600;
    }
}
