/*
 * Creates a MutableFlowSource by handing scheduler and config to FlowFactoryImpl.
 */
package data.flow;

import config.Config;
import scheduler.Scheduler;

public abstract class FlowFactory {

  public static final MutableFlowSource create(Scheduler pScheduler, Config pConfig) {
    return FlowFactoryImpl.create(pScheduler, pConfig);
  }
}
