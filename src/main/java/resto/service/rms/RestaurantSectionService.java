/*
 * Converts restaurant layout data into transport update messages: sections, section schemas (floor
 * plans) and tables. Each public getter asks the entity manager for entities changed since a
 * revision and returns null when there are none. Otherwise it maps each entity through an
 * overloaded convert and wraps the list with the update's revision, the caller's timestamp and CRM
 * id. Schema conversion sorts each drawn object by its runtime class into per-kind lists. The
 * create overloads build each element, and fill copies the position and size that every element
 * shares.
 */
package resto.service.rms;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

import resto.server.EntitiesUpdate;
import resto.server.EntityManager;
import resto.server.model.core.Guid;
import resto.server.model.entity.RestaurantSection;
import resto.server.model.entity.RestaurantSectionImage;
import resto.server.model.entity.RestaurantSectionItem;
import resto.server.model.entity.RestaurantSectionItemType;
import resto.server.model.entity.RestaurantSectionMark;
import resto.server.model.entity.RestaurantSectionObject;
import resto.server.model.entity.RestaurantSectionSchema;
import resto.server.model.entity.RestaurantSectionTable;
import resto.server.model.entity.Table;
import resto.transport.exchange.RestaurantSectionUpdate;
import resto.transport.exchange.SectionSchemasUpdate;
import resto.transport.exchange.TablesUpdate;
import resto.transport.model.Font;
import resto.transport.model.SectionSchema;
import resto.transport.xml.FontConverter;

public class RestaurantSectionService {
  private static final Logger log = LoggerFactory.getLogger(RestaurantSectionService.class);

  /**
   * Shared by all three getters. It is set once in the constructor and is the only source of
   * entity data.
   */
  private final EntityManager em;

  @Nullable
  public RestaurantSectionUpdate getRestaurantSectionUpdate(int fromRevision, long timestamp, String crmId) {
    // The revision filter is applied by the entity manager here, so no local filtering is needed.
    EntitiesUpdate<RestaurantSection> entitiesUpdate = em.getEntitiesUpdate(fromRevision, RestaurantSection.class);
    if (entitiesUpdate.isEmpty()) {
      log.info("Nothing to send. RestaurantSection entities update is empty.");
      return null;
    }

    List<resto.transport.model.RestaurantSection> result = entitiesUpdate.getEntities().stream()
        .map(RestaurantSectionService::convert)
        .collect(Collectors.toList());

    return new RestaurantSectionUpdate(result, entitiesUpdate.getRevision(), timestamp, crmId);
  }

  private static resto.transport.model.RestaurantSection convert(RestaurantSection section) {
    resto.transport.model.RestaurantSection result = new resto.transport.model.RestaurantSection();
    result.setId(section.getId().getUuid());
    result.setRevision(section.getRevision());
    result.setName(section.getName().getCustomValue());
    result.setDeleted(section.isDeleted());
    // A section without a group is sent with a null group id.
    result.setGroupId(section.getGroup() == null ? null : section.getGroup().getUuid());
    // Tables are set only when the section has at least one. An empty or null set leaves the
    // transport field untouched. Collecting into a set drops duplicate table ids.
    if (section.getTables() != null && !section.getTables().isEmpty()) {
      result.setTables(section.getTables().stream()
          .map(Guid::getUuid)
          .collect(Collectors.toSet()));
    }
    result.setSectionSchema(section.getSectionSchema() == null ? null : section.getSectionSchema().getUuid());
    result.setOrderItemCommentEnabled(section.isOrderItemCommentEnabled());

    return result;
  }

  @Nullable
  public SectionSchemasUpdate getSectionSchemasUpdate(int fromRevision, long timestamp, String crmId) {
    EntitiesUpdate<RestaurantSectionSchema> entitiesUpdate = em.getEntitiesUpdate(fromRevision, RestaurantSectionSchema.class);
    if (entitiesUpdate.isEmpty()) {
      log.info("Nothing to send. RestaurantSectionSchema entities update is empty.");
      return null;
    }

    List<SectionSchema> result = entitiesUpdate.getEntities().stream()
        .map(RestaurantSectionService::convert)
        .collect(Collectors.toList());

    return new SectionSchemasUpdate(result, entitiesUpdate.getRevision(), timestamp, crmId);
  }

  private static SectionSchema convert(RestaurantSectionSchema schema) {
    SectionSchema result = new SectionSchema();
    result.setId(schema.getId().getUuid());
    result.setRevision(schema.getRevision());
    result.setDeleted(schema.isDeleted());
    result.setRestaurantSectionId(schema.getSection().getUuid());
    result.setWidth(schema.getWidth());
    result.setHeight(schema.getHeight());
    // Each object goes into at most one list. The first matching check wins, so the order Mark,
    // Image, Table, Item decides where an object that fits more than one type ends up.
    for (RestaurantSectionObject sectionObject : schema.getObjects()) {
      Class<? extends RestaurantSectionObject> sectionObjectClass = sectionObject.getClass();
      if (RestaurantSectionMark.class.isAssignableFrom(sectionObjectClass)) {
        result.markElements.add(create((RestaurantSectionMark)sectionObject));
      } else if (RestaurantSectionImage.class.isAssignableFrom(sectionObjectClass)) {
        result.imageElements.add(create((RestaurantSectionImage)sectionObject));
      } else if (RestaurantSectionTable.class.isAssignableFrom(sectionObjectClass)) {
        result.tableElements.add(create((RestaurantSectionTable)sectionObject));
      } else if (RestaurantSectionItem.class.isAssignableFrom(sectionObjectClass)) {
        RestaurantSectionItem sectionItem = (RestaurantSectionItem) sectionObject;
        // Round and oval items both go into the ellipse list, and rectangles go into their own
        // list. An item of any other type, or an object matching none of the four classes, is left
        // out of the schema.
        if ( RestaurantSectionItemType.RECATNGLE == sectionItem.getType()) {
          result.rectangleElements.add(create(sectionItem));
        } else if (RestaurantSectionItemType.ROUND == sectionItem.getType()) {
          result.ellipseElements.add(create(sectionItem));
        } else if (RestaurantSectionItemType.OVAL == sectionItem.getType()) {
          result.ellipseElements.add(create(sectionItem));
        }

      }
    }

    return result;
  }

  private static resto.transport.model.RestaurantSectionMark create(RestaurantSectionMark src) {
    resto.transport.model.RestaurantSectionMark result = new resto.transport.model.RestaurantSectionMark();
    fill(result, src);
    result.setText(src.getText());
    result.setColor(src.getColor());
    result.setFont(convert(src.getFont()));
    return result;
  }

  /**
   * Images carry only the shared geometry, so the base transport object is used instead of a
   * dedicated subtype.
   */
  private static resto.transport.model.RestaurantSectionObject create(RestaurantSectionImage src) {
    resto.transport.model.RestaurantSectionObject result = new resto.transport.model.RestaurantSectionObject();
    fill(result, src);
    return result;
  }

  private static resto.transport.model.RestaurantSectionTable create(RestaurantSectionTable src) {
    resto.transport.model.RestaurantSectionTable result = new resto.transport.model.RestaurantSectionTable();
    fill(result, src);
    result.setTableId(src.getTable().getUuid());
    return result;
  }

  private static resto.transport.model.RestaurantSectionItem create(RestaurantSectionItem src) {
    resto.transport.model.RestaurantSectionItem result = new resto.transport.model.RestaurantSectionItem();
    fill(result, src);
    result.setColor(src.getColor());
    return result;
  }

  /**
   * Copies position, z-order, rotation angle and size. Every create overload calls this first and
   * then adds its own fields.
   */
  private static void fill(resto.transport.model.RestaurantSectionObject result,
                           RestaurantSectionObject src) {
    result.setX(src.getX());
    result.setY(src.getY());
    result.setZ(src.getZ());
    result.setAngle(src.getAngle());
    result.setWidth(src.getWidth());
    result.setHeight(src.getHeight());
  }

  // The font is stored as URL-encoded XML; falls back to the default font if it can't be read.
  private static Font convert(String font) {
    try {
      String xml = URLDecoder.decode(font, "UTF-8");
      return FontConverter.deserialize(xml);
    } catch (UnsupportedEncodingException e) {
      log.error("Cannot decode font string.", e);
    } catch (SAXException | IOException e) {
      log.error("Cannot parse font string.", e);
    }
    return Font.DEFAULT;
  }

  @Nullable
  public TablesUpdate getTablesUpdate(int fromRevision, long timestamp, String crmId) {
    EntitiesUpdate<Table> entitiesUpdate = em.getEntitiesUpdate(fromRevision, Table.class);
    if (entitiesUpdate.isEmpty()) {
      log.info("Nothing to send. Table entities update is empty.");
      return null;
    }

    List<resto.transport.model.Table> result = entitiesUpdate.getEntities().stream()
        .map(RestaurantSectionService::convert)
        .collect(Collectors.toList());

    return new TablesUpdate(result, entitiesUpdate.getRevision(), timestamp, crmId);
  }

  /**
   * The number comes from getNum and the seating capacity from getPlacesNum. The name uses the
   * custom value of the stored name.
   */
  private static resto.transport.model.Table convert(Table table) {
    resto.transport.model.Table result = new resto.transport.model.Table();
    result.setId(table.getId().getUuid());
    result.setRevision(table.getRevision());
    result.setDeleted(table.isDeleted());
    result.setName(table.getName().getCustomValue());
    result.setNumber(table.getNum());
    result.setSeatingCapacity(table.getPlacesNum());

    return result;
  }

  public RestaurantSectionService(EntityManager em) {
    this.em = em;
  }
}
