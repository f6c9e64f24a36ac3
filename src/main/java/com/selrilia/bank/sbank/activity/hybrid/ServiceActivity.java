/*
 * A hybrid screen that takes all its behavior from HybridCommonActivity unchanged.
 */
package com.selrilia.bank.sbank.activity.hybrid;

public class ServiceActivity	extends HybridCommonActivity
{
}
