/*
 * Turns credentials into tun parameters, which establish then uses to open a ParcelFileDescriptor.
 */
package unified.vpn.sdk;

import android.os.ParcelFileDescriptor;

public interface VpnTunFactory {

    VpnTunParams createVpnTunParams(VpnServiceCredentials credentials);

    ParcelFileDescriptor establish(VpnTunParams params) throws VpnPermissionNotGrantedExeption;
    int getExistingFd() throws WrongStateException;
}
