/* Stand-in for the WeChat SDK's request base type (billing, not rebuilt). */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
