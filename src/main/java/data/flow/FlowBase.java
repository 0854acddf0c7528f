/*
 * Empty abstract base for flow classes, adding nothing to Base.
 */
package data.flow;

import base.Base;

public abstract class FlowBase extends Base {}
