package options;

/**
 * Settings a page can hand to its header player through VideoPlayer.applyOptions. The page sets
 * none yet, so a player keeps its own defaults.
 */
public class PlayerOptions {
}
