package resto.server.model.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * Надпись на схеме зала.
 */
@Getter
@Setter
public class RestaurantSectionMark extends RestaurantSectionObject {

	private String text;
	private int color;
	/**
	 * Шрифт: URL-кодированный XML.
	 */
	private String font;
}
