package network;

import app.network2.ErrorMessages;

import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * The message shown for a failed API answer, in the user's language. Both forms go through the
 * app's ErrorMessages: an answer gives its translated message plus the detail line ErrorMessages
 * adds for listed codes; an error code alone gives the translated message.
 */
public class ApiErrorUtils {

    public static CharSequence getErrorMessage(BaseResponse response) {
        return ErrorMessages.buildErrorMessage(response);
    }

    public static String getErrorMessage(String errcode) {
        return ErrorMessages.translate(errcode);
    }
}
