/*
 * Shared base for parsing objects drawn on a restaurant section schema: it records x, y, z, angle,
 * width and height as their elements end. result() asks the subclass for a fresh object and then
 * applies that geometry to it. Subclasses must call super.handleEndElement so these fields still
 * get filled. The handler is typed on RestaurantSectionObject, so every subclass result fits one
 * collection of mixed object kinds.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.RestaurantSectionObject;
import resto.xml.sax.Handler;

public abstract class RestaurantSectionObjectHandler<T extends RestaurantSectionObject>
	extends Handler<RestaurantSectionObject>
{

	public RestaurantSectionObjectHandler(@NotNull String tag) throws SAXException {
		super(tag);
	}

	private int x;

	private int y;

	private int z;

	private double angle;

	private int width;

	private int height;

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "x":
				x = getInteger();
				return;
			case "y":
				y = getInteger();
				return;
			case "z":
				z = getInteger();
				return;
			case "angle":
				angle = getDouble();
				return;
			case "width":
				width = getInteger();
				return;
			case "height":
				height = getInteger();
				return;
            default:
                // пусто
		}
	}

	@Override
	public RestaurantSectionObject result() {
		T result = createRestaurantSectionObject();
		result.setX(x);
		result.setY(y);
		result.setZ(z);
		result.setAngle(angle);
		result.setWidth(width);
		result.setHeight(height);
		return result;
	}

	protected abstract T createRestaurantSectionObject();
}
