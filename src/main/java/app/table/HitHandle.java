package app.table;

/**
 * What an interactive part hands back for a hit in a view: the handle the user drags.
 */
public interface HitHandle {
}
