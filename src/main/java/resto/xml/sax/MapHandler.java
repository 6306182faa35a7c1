/*
 * Builds a Map from k and v child elements, using one factory to create key handlers and another
 * to create value handlers. Each k value is kept until a later v arrives, and that v stores the
 * pair; other child tags get no handler.
 */
package resto.xml.sax;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

public class MapHandler extends Handler<Map> {
  @NotNull
  private HandlerFactory kHandlerFactory;
  @NotNull
  private HandlerFactory vHandlerFactory;
  /**
   * The same HashMap instance is returned by every result() call, and a repeated key overwrites
   * the earlier value.
   */
  private Map<Object,Object> result = new HashMap<>();
  private Object key;

  public MapHandler(@NotNull String qName, @NotNull HandlerFactory kHandlerFactory, @NotNull HandlerFactory vHandlerFactory) throws SAXException {
    super(qName);
    this.kHandlerFactory = kHandlerFactory;
    this.vHandlerFactory = vHandlerFactory;
  }

  @Override
  protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
    switch (qName) {
      case "k": return kHandlerFactory.create(qName,cls,eid);
      case "v": return vHandlerFactory.create(qName,cls,eid);
      default: return null;
    }
  }

  @Override
  protected void handleEndElement(String qName, @Nullable Object childValue) {
    // A v with no earlier non-null key is dropped. key is not cleared after a v, so two v elements
    // in a row are both stored under the last key and the later one wins.
    if (qName.equals("k")) {
      key = childValue;
    } else if (qName.equals("v") && key != null) {
      result.put(key,childValue);
    }
  }

  @Override
  public Map result() {
    return result;
  }
}
