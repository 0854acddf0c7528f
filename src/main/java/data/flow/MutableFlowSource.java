/*
 * Joins sink and source, so one flow is both written and read.
 */
package data.flow;

import model.Flow;

public interface MutableFlowSource extends FlowSink, FlowSource {

  @Override
  Flow openFlow();
}
