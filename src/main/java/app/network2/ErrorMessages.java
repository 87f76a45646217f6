/*
 * Turns an error BaseResponse into the text shown to the user: the code is translated through
 * LangManager, and two fixed code sets decide which grey, smaller trailing line is appended. Codes
 * in toastErrorCodes get the current time in seconds plus the request path; codes only in
 * traceErrorCodes get the trace id when one is present; all other codes get the bare translation.
 */
package app.network2;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import app.resource.LangManager;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import util.StringUtils;

public class ErrorMessages {
    /**
     * Codes whose message gets a timestamp and url line. This set is checked first, so 250020 and
     * 500500, also listed in traceErrorCodes, take this form.
     */
    public static final Set<String> toastErrorCodes = new HashSet<>(Arrays.asList(
            "250020",
            "310086",
            "310094",
            "310095",
            "310096",
            "310097",
            "310102",
            "310117",
            "310118",
            "310120",
            "310121",
            "380200",
            "500500",
            "500404",
            "300001",
            "300101",
            "300201"
    ));

    /**
     * Codes whose message gets a trace id line, but only when the response carries a non-empty
     * trace id.
     */
    public static final Set<String> traceErrorCodes = new HashSet<>(Arrays.asList(
            "1",
            "100061",
            "100062",
            "100063",
            "200001",
            "200002",
            "200003",
            "200005",
            "200006",
            "200007",
            "200015",
            "200018",
            "200019",
            "200030",
            "200037",
            "200039",
            "200045",
            "200046",
            "200050",
            "200081",
            "200082",
            "200083",
            "200086",
            "200090",
            "200091",
            "210003",
            "210004",
            "210005",
            "210006",
            "210007",
            "210008",
            "210009",
            "210010",
            "210011",
            "210030",
            "210031",
            "210032",
            "220001",
            "220007",
            "220012",
            "220014",
            "220016",
            "220020",
            "220021",
            "220069",
            "220094",
            "220095",
            "230117",
            "230298",
            "230311",
            "230318",
            "230319",
            "230321",
            "245001",
            "245002",
            "250001",
            "250002",
            "250003",
            "250015",
            "250019",
            "250020",
            "310029",
            "310077",
            "310085",
            "329999",
            "330077",
            "330078",
            "330100",
            "350020",
            "350030",
            "350035",
            "500500",
            "600600",
            "250103",
            "260006",
            "260007",
            "260008",
            "260009",
            "260010",
            "270050"
    ));

    /**
     * Message lookup for a code is left entirely to the current LangManager instance.
     */
    public static String translate(String errorCode) {
        return LangManager.getInstance()
                .getErrorMessage(errorCode);
    }

    public static CharSequence buildErrorMessage(BaseResponse httpResponse) {
        String errcode = httpResponse.getErrcode();
        String errorMsg = translate(errcode);
        String traceId = httpResponse.getTraceId();
        String url = httpResponse.getUrl();

        SpannableString spannableMsg = new SpannableString(errorMsg);

        if (toastErrorCodes.contains(errcode)) {
            // Whole seconds since the epoch; integer division drops the rest, so 1234567 ms gives
            // "1234".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The leading newlines put the timestamp and the url each on their own line after the
            // message.
            SpannableString spannableTimestamp = new SpannableString("\n" + timestamp + "\n" + url);
            int colorGrey = Color.LTGRAY;

            // Both spans cover the whole appended part, drawing it light grey at 80% of the text
            // size, and leave the message itself unstyled.
            spannableTimestamp.setSpan(new ForegroundColorSpan(colorGrey), 0, spannableTimestamp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTimestamp.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTimestamp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // TextUtils.concat keeps each piece's spans, which plain String joining would drop.
            CharSequence spannableMessage = TextUtils.concat(spannableMsg, spannableTimestamp);

            return spannableMessage;
        } else if (traceErrorCodes.contains(errcode)) {
            // A listed code with an empty trace id falls through to the bare message.
            if (!StringUtils.isEmpty(traceId)) {
                SpannableString spannableTraceid = new SpannableString("\n" + traceId);
                spannableTraceid.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, spannableTraceid.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTraceid.setSpan(new RelativeSizeSpan(0.8f), 0, spannableTraceid.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                CharSequence spannableMessage = TextUtils.concat(spannableMsg, spannableTraceid);

                return spannableMessage;
            }
        }

        // Reached for unlisted codes and for trace-listed codes without a trace id.
        return spannableMsg;
    }
}
