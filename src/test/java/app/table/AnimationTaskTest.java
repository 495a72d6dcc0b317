/*
 * Checks TaskExecutor with a subclass that either animates a layout or applies it at once. It logs
 * frame progress, "apply" and the listener's "ready" into one shared list. Each test gets fresh
 * fields: a document with nodes a and b joined by e, and a GraphView on it. Two further tests play
 * FitAnimation's fade on the edge colour and its zoom-and-centre animation.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.layout.LayoutUtil;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.model.TaskData;
import app.model.TaskResult;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class AnimationTaskTest {

    final Document doc = new Document();
    final GraphNode a = doc.createNode();
    final GraphNode b = doc.createNode();
    final Edge e = doc.createEdge(a, b);
    final GraphView view = new GraphView(doc);
    /**
     * Shared log of progress values, the strings "apply" and "ready", or alpha values, in the
     * order they happen.
     */
    final List log = new ArrayList();

    /**
     * A layout as task data.
     */
    static final class LayoutData extends LayoutAnimatorTest.Layout implements TaskData {
    }

    /**
     * Animates layouts (when animated) and applies them, logging both.
     */
    final class Executor extends TaskExecutor {
      final boolean animated;

      Executor( final boolean animated ) {
        this.animated = animated;
      }

      /**
       * Returning null leads the executor to call apply instead, as the second test's log shows.
       */
      protected Animation createAnimation( final ActionContext context, final Document graph, final TaskData data ) {
        if ( !animated ) {
          return null;
        }
        final LayoutAnimator animator = new LayoutAnimator((GraphView) context, (LayoutData) data);
        animator.setDuration(100);
        return new Animation() {
          public void reset() { animator.reset(); }
          // Each frame logs its progress before the animator moves the realizers.
          public void setProgress( final double p ) { log.add(p); animator.setProgress(p); }
          public void dispose() { animator.dispose(); }
          public long getDuration() { return animator.getDuration(); }
        };
      }

      protected void apply( final Document graph, final TaskData data ) {
        log.add("apply");
        LayoutUtil.applyLayout(graph, (LayoutData) data);
      }
    }

    private LayoutData layout() {
      final LayoutData data = new LayoutData();
      data.node(a, 0, 100, 20, 20);
      data.node(b, 200, 100, 20, 20);
      data.edge(e, 0, 0);
      return data;
    }

    private TaskResult run( final boolean animated, final LayoutData data ) {
      final TaskResult[] result = new TaskResult[1];
      // The listener fills result[0]; reading it right after execute works because both tests'
      // logs end with "ready" before execute returns.
      new Executor(animated).execute(view, doc, data, r -> {
        log.add("ready");
        result[0] = r;
      });
      return result[0];
    }

    @Test
    void listeningTaskPlaysTheAnimationThenTellsTheResult() {
      final LayoutData data = layout();
      final TaskResult result = run(true, data);
      assertSame(data, result.getData());
      // a reaches y 100 through the animation alone, since "apply" never appears in the log.
      assertEquals(100, doc.getRealizer(a).getY());
      assertFalse(log.contains("apply"));
      // four eased frames up to 1, then the listener
      assertEquals(List.of(0.15625, 0.5, 0.84375, 1.0, "ready"), log);
    }

    @Test
    void withoutAnAnimationTheDataIsAppliedAtOnce() {
      run(false, layout());
      assertEquals(List.of("apply", "ready"), log);
      // b's x 200 comes straight from the layout, applied without any frames.
      assertEquals(200, doc.getRealizer(b).getX());
    }

    /**
     * Over the frames the edge is faded out (alpha 0); the last frame brings its colour back.
     */
    @Test
    void highlightFadesOverTheFramesAndComesBack() {
      final Curve curve = doc.getEdgeRealizer(e);
      curve.setColor(Color.red);
      final AnimationPlayer player = new AnimationPlayer();
      // Each played frame logs the edge colour's alpha.
      player.addListener(p -> log.add(curve.getColor().getAlpha()));
      player.play(new FitAnimation(view).fade(curve, true, 100));
      assertEquals(List.of(0, 0, 0, 255), log);
      assertEquals(Color.red, curve.getColor());
      // Fading back with duration 50 leaves the colour red as well.
      player.play(new FitAnimation(view).fade(curve, false, 50));
      assertEquals(Color.red, curve.getColor());
    }

    @Test
    void fitAnimationMovesZoomAndCentre() {
      view.setZoom(1);
      final Animation fit = new FitAnimation(view).create(3, new diagram.model.Position(100, 40), 100);
      // initialize runs before interpolate; halfway between zoom 1 and 3 is 2, and the centre
      // reaches (50,20), half of (100,40).
      fit.initialize();
      fit.interpolate(0.5);
      assertEquals(2, view.getZoom());
      assertEquals(50, view.getCenter().getX());
      assertEquals(20, view.getCenter().getY());
    }
}
