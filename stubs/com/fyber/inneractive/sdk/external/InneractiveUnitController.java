// Stand-in for the Fyber (DT Exchange) SDK's InneractiveUnitController: the common type of the unit controllers.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {
    class AdDisplayError {
    }
}
