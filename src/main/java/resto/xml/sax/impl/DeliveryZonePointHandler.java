/*
 * SAX handler that reads x and y as doubles from their element text and returns them as a
 * DeliveryZonePoint.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.DeliveryZonePoint;
import resto.xml.sax.Handler;

public class DeliveryZonePointHandler extends Handler<DeliveryZonePoint> {

    private double x;
    private double y;

    /**
     * Package-private; DeliveryZoneHandler's coordinates collection creates one per entry.
     */
    DeliveryZonePointHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        switch (qName) {
            case "x":
                x = getDouble();
                break;
            case "y":
                y = getDouble();
                break;
        }
    }

    @Override
    public DeliveryZonePoint result() {
        // If x or y never appears, that coordinate stays 0.0.
        return new DeliveryZonePoint(x, y);
    }
}
