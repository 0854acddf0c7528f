/*
 * Write side of a flow: emits values through an Emitter.
 */
package data.flow;

import model.Flow;
import stream.Emitter;

public interface FlowSink {

  void emit(Emitter pEmitter, Object pValue);

  Flow openFlow();
}
