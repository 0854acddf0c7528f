/*
 * Read side of a flow: accepts subscribers and opens flows.
 */
package data.flow;

import model.Flow;
import stream.Subscriber;

public interface FlowSource {

  Object subscribe(Subscriber pSubscriber);

  Flow openFlow();
}
