package substate;

/** The sub page screen's retained state; it keeps nothing across a configuration change yet. */
public class SubState {
}
