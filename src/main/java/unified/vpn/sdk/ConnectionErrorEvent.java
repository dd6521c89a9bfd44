/*
 * Immutable record of a failed connection: client and server addresses, country, network details,
 * version, and error string, codes and data. Instances are made either directly through the
 * fifteen-argument constructor or through the nested Builder. The Builder collects values through
 * chained setters and passes them all to the constructor in build(). Every field is public and
 * final, so readers access them directly and nothing changes after construction.
 */
package unified.vpn.sdk;

/**
 * Connection error event
 */
public class ConnectionErrorEvent {

    public final String exception;

    /**
     * Developer/client information.
     */
    public final ClientInfo clientInfo;

    public final String clientIP;
    public final String serverIP;
    public final String countryCode;
    public final String networkStatus;
    public final String networkType;
    public final String networkName;
    public final String networkIPType;
    public final String hydraVersion;
    public final String errorString;
    public final int errorCode;
    public final int hydraCode;
    public final int errorVersion;
    public final String errorData;

    /**
     * Arguments are positional and many neighbouring ones are Strings, so the compiler does not
     * catch swapped values; build() must list them in this exact order.
     */
    public ConnectionErrorEvent(String exception, ClientInfo clientInfo, String clientIP, String serverIP,
                                String countryCode, String networkStatus, String networkType,
                                String networkName, String networkIPType, String hydraVersion,
                                String errorString, int errorCode, int hydraCode,
                                int errorVersion, String errorData) {
        this.exception = exception;
        this.clientInfo = clientInfo;
        this.clientIP = clientIP;
        this.serverIP = serverIP;
        this.countryCode = countryCode;
        this.networkStatus = networkStatus;
        this.networkType = networkType;
        this.networkName = networkName;
        this.networkIPType = networkIPType;
        this.hydraVersion = hydraVersion;
        this.errorString = errorString;
        this.errorCode = errorCode;
        this.hydraCode = hydraCode;
        this.errorVersion = errorVersion;
        this.errorData = errorData;

    }

    /**
     * Builder for making a ConnectionErrorEvent object.
     */
    public static class Builder {

        /**
         * Builder fields start as null for objects and 0 for ints, so any setter left uncalled
         * passes that default into the event.
         */
        public String exception;
        public ClientInfo clientInfo;
        public String clientIP;
        public String serverIP;
        public String countryCode;
        public String networkStatus;
        public String networkType;
        public String networkName;
        public String networkIPType;
        public String hydraVersion;
        public String errorString;
        public int errorCode;
        public int hydraCode;
        public int errorVersion;
        public String errorData;

        /**
         * Each setter stores its value and returns this, so calls chain, for example new
         * Builder().setErrorCode(5).setServerIP(ip).build().
         */
        public Builder setException(String exception) {
            this.exception = exception;
            return this;
        }

        public Builder setClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public Builder setClientIP(String clientIP) {
            this.clientIP = clientIP;
            return this;
        }

        public Builder setServerIP(String serverIP) {
            this.serverIP = serverIP;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setNetworkStatus(String networkStatus) {
            this.networkStatus = networkStatus;
            return this;
        }

        public Builder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public Builder setNetworkIPType(String networkIPType) {
            this.networkIPType = networkIPType;
            return this;
        }

        public Builder setHydraVersion(String hydraVersion) {
            this.hydraVersion = hydraVersion;
            return this;
        }

        public Builder setErrorString(String errorString) {
            this.errorString = errorString;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setHydraCode(int hydraCode) {
            this.hydraCode = hydraCode;
            return this;
        }

        public Builder setErrorVersion(int errorVersion) {
            this.errorVersion = errorVersion;
            return this;
        }

        public Builder setErrorData(String errorData) {
            this.errorData = errorData;
            return this;
        }

        /**
         * Creates a new event from the builder's current values each time it is called, so one
         * builder can produce several events. A later setter call does not alter events that were
         * already built.
         */
        public ConnectionErrorEvent build(){
            return new ConnectionErrorEvent(exception, clientInfo, clientIP, serverIP,
                    countryCode, networkStatus, networkType, networkName,
                    networkIPType, hydraVersion, errorString, errorCode,
                    hydraCode, errorVersion, errorData);
        }
    }
}
