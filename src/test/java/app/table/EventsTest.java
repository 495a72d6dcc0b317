/*
 * Tests event handling around a Document. It covers the dispatcher that turns graph changes into
 * create, update and remove events, property-change notices to graph listeners, the undo queue
 * with its limit, and the mouse event that carries world coordinates. Each test builds its own
 * objects, so no state is shared between tests.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.Edge;
import app.lookup.GraphNode;
import app.lookup.UndoableCommand;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class EventsTest {

    @Test
    void dispatcherTellsOfCreationRemovalAndUpdates() {
      final Document doc = new Document();
      final List events = new ArrayList();
      // Every dispatched event is appended to events, so the tests can compare the event classes
      // in order.
      final EventDispatcher dispatcher = new EventDispatcher(new EventHub(doc), events::add);
      doc.addGraphListener(dispatcher);
      // The dispatcher is attached both as a graph listener and as the document's dispatcher.
      doc.setEventDispatcher(dispatcher);

      final GraphNode a = doc.createNode();
      final GraphNode b = doc.createNode();
      final Edge e = doc.createEdge(a, b);
      // refresh gives one update per node and per edge (events 3 to 5). Removing a then reports
      // its edge before the node.
      doc.refresh();
      doc.removeNode(a);
      assertEquals(List.of(NodeCreateEvent.class, NodeCreateEvent.class, EdgeCreateEvent.class, NodeUpdateEvent.class,
          NodeUpdateEvent.class, EdgeUpdateEvent.class, EdgeRemoveEvent.class, NodeRemoveEvent.class), classes(events));
      assertSame(e, ( (EdgeRemoveEvent) events.get(6) ).getEdge());
      assertSame(a, ( (NodeRemoveEvent) events.get(7) ).getNode());

      // While disabled, a new node adds nothing. After re-enabling, a node made in the other
      // document it listens to adds nothing either, so the count stays at 8.
      dispatcher.setEnabled(false);
      doc.createNode();
      final Document other = new Document();
      other.addGraphListener(dispatcher);
      dispatcher.setEnabled(true);
      other.createNode();
      assertEquals(8, events.size());
    }

    @Test
    void graphListenersHearPropertyChanges() {
      final Document doc = new Document();
      final List changes = new ArrayList();
      doc.addGraphListener(new GraphListener() {
        public void onAdded( final GraphEvent e ) {
        }

        public void onChanged( final GraphEvent e ) {
          changes.add(e.getPropertyName() + ":" + e.getSource());
        }

        public void onRemoved( final GraphEvent e ) {
        }

        public void onRefresh() {
        }
      });
      final GraphNode v = doc.createNode();
      final Realizer r = new BaseNode();
      // Setting a realizer links it to v, so getGraph returns v, and fires a change named realizer
      // with v as source. setURL fires URL with the document as source.
      doc.setRealizer(v, r);
      assertSame(v, r.getGraph());
      doc.setURL(null);
      assertEquals(List.of("realizer:" + v, "URL:" + doc), changes);
    }

    @Test
    void undoQueueUndoesNewestFirstAndKeepsItsLimit() {
      final EventDispatcher2 queue = new EventDispatcher2();
      final StringBuilder log = new StringBuilder();
      // Limit 2 with three commands added makes the queue report full.
      queue.setLimit(2);
      for ( int i = 1; i <= 3; i++ ) {
        final int n = i;
        queue.addItem(new UndoableCommand() {
          public void undo() {
            log.append("u").append(n);
          }

          public void redo() {
            log.append("r").append(n);
          }
        });
      }
      assertTrue(queue.isFull());
      queue.advance();
      queue.retreat();
      queue.advance();
      // The three moves log only u3 and then r2, and the queue ends up reporting empty.
      assertEquals("u3r2", log.toString());
      assertTrue(queue.isEmpty());
    }

    @Test
    void mouseEventCarriesWorldPositionAndButtons() {
      final JPanel panel = new JPanel();
      final MouseEvent me = new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 42L, InputEvent.SHIFT_DOWN_MASK, 3, 4, 2, false, MouseEvent.BUTTON1);
      // Takes a source, a world x and y, and the AWT event. Id, time, button, click count and
      // modifiers come from the AWT event; the source is the given string and the target stays
      // null.
      final Mouse2DEvent ev = new Mouse2DEvent("view", 12.5, -3, me);
      assertEquals(12.5, ev.getX());
      assertEquals(-3, ev.getY());
      assertEquals(MouseEvent.MOUSE_PRESSED, ev.getId());
      assertEquals(42L, ev.getWhen());
      assertEquals(MouseEvent.BUTTON1, ev.getButton());
      assertEquals(2, ev.getClickCount());
      assertTrue(( ev.getModifiers() & InputEvent.SHIFT_DOWN_MASK ) != 0);
      assertEquals("view", ev.getSource());
      assertNull(ev.getTarget());
    }

    private static List classes( final List events ) {
      final List result = new ArrayList();
      for ( int i = 0; i < events.size(); i++ ) {
        result.add(events.get(i).getClass());
      }
      return result;
    }
}
