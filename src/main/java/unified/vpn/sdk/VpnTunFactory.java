package unified.vpn.sdk;

import android.os.ParcelFileDescriptor;

/**
 * Parameters are built from credentials first, then passed to establish.
 */
public interface VpnTunFactory {

    VpnTunParams createVpnTunParams(VpnServiceCredentials p0);

    ParcelFileDescriptor establish(VpnTunParams p0) throws VpnPermissionNotGrantedExeption;
    int getExistingFd() throws WrongStateException;
}
