/*
 * Turns an element holding a minutes child into a DayTime; a missing minutes tag yields DayTime(0)
 * because the int field defaults to zero. The delivery restriction handlers use it for their
 * from/to times.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.DayTime;
import resto.xml.sax.Handler;

public class DayTimeHandler extends Handler<DayTime> {

    private int minutes;

    DayTimeHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        if (qName.equals("minutes")) {
            minutes = getInteger();
        }
    }

    @Override
    public DayTime result() {
        return new DayTime(minutes);
    }
}
