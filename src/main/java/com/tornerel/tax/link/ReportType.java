/*
 * Offers a single report type, the constant NOOP.
 */
package com.tornerel.tax.link;

public enum ReportType {
    NOOP
}
