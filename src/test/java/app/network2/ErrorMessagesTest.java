package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callalio.app.Utils.CommUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import network.ApiErrorUtils;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {

    private static BaseResponse<Object> failed(String errcode, String traceId) {
        BaseResponse<Object> response = new BaseResponse<>();
        response.setErrcode(errcode);
        response.setTraceId(traceId);
        response.setUrl("http://127.0.0.1/api/x");
        return response;
    }

    @Test
    public void errorCodeBecomesItsMessagePlusTheDetailLineOfItsList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getAppManager().addActivity(activity);
        try {
            // ErrCode_<code> is looked up; a code with no text of its own gives the generic toast
            String text = activity.getString(com.callalio.app.R.string.ErrCode_200002);
            assertEquals(text, ApiErrorUtils.getErrorMessage("200002"));

            // trace-listed code: trace id on a second line, only when there is one
            assertEquals(text + "\ntrace-1", ApiErrorUtils.getErrorMessage(failed("200002", "trace-1")).toString());
            assertEquals(text, ApiErrorUtils.getErrorMessage(failed("200002", null)).toString());
            // toast-listed code (also trace-listed): time and url instead of the trace id
            String withUrl = ApiErrorUtils.getErrorMessage(failed("500500", "trace-1")).toString();
            assertTrue(withUrl, withUrl.matches("(?s).*500500[^\n]*\n\\d+\nhttp://127\\.0\\.0\\.1/api/x"));
            // an unlisted code: the message alone
            assertEquals(activity.getString(com.callalio.app.R.string.App_Common_ErrorCodeToast, "400400"),
                    ApiErrorUtils.getErrorMessage(failed("400400", "trace-1")).toString());

            // success and empty codes are not errors
            assertFalse(CommUtils.handleErrorCode(activity, "0"));
            assertFalse(CommUtils.handleErrorCode(activity, ""));
            assertTrue(CommUtils.handleErrorCode(activity, "200002"));
        } finally {
            AppManager.getAppManager().removeActivity(activity);
        }
    }
}
