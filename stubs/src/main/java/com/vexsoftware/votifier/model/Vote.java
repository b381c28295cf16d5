// Stand-in for Votifier's vote: what a vote site sends when someone votes for the server.
package com.vexsoftware.votifier.model;

/**
 * Unlike Votifier's Vote, this stub has no setters and no no-argument constructor.
 */
public class Vote {
    private final String serviceName;
    private final String username;
    private final String address;
    private final String timeStamp;

    public Vote(String serviceName, String username, String address, String timeStamp) {
        this.serviceName = serviceName;
        this.username = username;
        this.address = address;
        this.timeStamp = timeStamp;
    }

    public String getServiceName() { return serviceName; }

    public String getUsername() { return username; }

    public String getAddress() { return address; }

    public String getTimeStamp() { return timeStamp; }

    @Override
    public String toString() {
        return "Vote (from:" + serviceName + " username:" + username + " address:" + address + " timeStamp:" + timeStamp + ")";
    }
}
