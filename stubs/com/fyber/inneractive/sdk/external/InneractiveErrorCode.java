// Stand-in for the Fyber (DT Exchange) SDK's InneractiveErrorCode: why a request failed.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    INVALID_INPUT
}
