/*
 * Handles the resultValue element of a server result. The only child it builds a handler for is r,
 * using the factory supplied by each concrete result handler, and it keeps r's value as its own
 * result; other children get no handler.
 */
package resto.xml.sax;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

public class ServerResultValueHandler<T> extends Handler<T> {
  private T result;
  @NotNull
  private HandlerFactory rHandlerFactory;

  /**
   * The tag is fixed as "resultValue", so only the factory for r varies between result types.
   */
  ServerResultValueHandler(@NotNull HandlerFactory rHandlerFactory) throws SAXException {
    super("resultValue");
    this.rHandlerFactory = rHandlerFactory;
  }

  @Override
  protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
    if (qName.equals("r")) {
      return rHandlerFactory.create(qName, cls, eid);
    }

    return null;
  }

  @Override
  protected void handleEndElement(String qName, @Nullable Object childValue) {
    // Runs the base end-element handling first and then records r. The cast is unchecked, so a
    // value of the wrong type only fails where the result is used.
    super.handleEndElement(qName, childValue);

    if (qName.equals("r")) {
      result = (T) childValue;
    }
  }

  @Override
  public T result() {
    return result;
  }
}
