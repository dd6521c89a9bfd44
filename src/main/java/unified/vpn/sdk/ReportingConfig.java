package unified.vpn.sdk;

/**
 * The reporting settings a caller hands to ReportTask (nothing read from it yet).
 */
public interface ReportingConfig {
}
