/*
 * Reads an element's text as a BigDecimal; cls and eid are ignored, and the constructor's
 * signature lets it serve as a HandlerFactory.
 */
package resto.xml.sax;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

public class BigDecimalHandler extends Handler<BigDecimal> {


    public BigDecimalHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }


    @Override
    public BigDecimal result() {
        return getBigDecimal();
    }

}
