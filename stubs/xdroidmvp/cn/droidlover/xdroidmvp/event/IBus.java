// Stand-in for the XDroidMvp library: the contract of the events carried by the event bus
// (BusProvider).
package cn.droidlover.xdroidmvp.event;

/**
 * Holds the base class of the bus's events.
 */
public interface IBus {

    /**
     * Base class of every event posted on the bus. The bus tells events apart by their class; the
     * tag is for the event's own use.
     */
    abstract class AbsEvent {
        public abstract int getTag();
    }
}
