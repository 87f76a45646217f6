/*
 * Paint subclass whose extra constructors install a PorterDuffXfermode for a given blending mode,
 * with or without initial flags.
 */
package graphics.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class XfermodePaint extends Paint {
    /**
     * Leaves the xfermode unset, like a plain Paint.
     */
    public XfermodePaint() {

    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Sets the text locales of this paint.
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Delegates unchanged to Paint.
        super.setTextLocales(locales);
    }
}
