/*
 * Reads an element as a string: result returns what getString gives. cls and eid are accepted only
 * so the constructor fits HandlerFactory and can be used as StringHandler::new.
 */
package resto.xml.sax;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class StringHandler extends Handler<String> {
  private static final Logger log = LoggerFactory.getLogger(StringHandler.class);

  public StringHandler(@NotNull String qName, @Nullable String cls, @Nullable String eid) throws SAXException {
    super(qName);
  }

  @Override
  public String result() {
    return getString();
  }
}
