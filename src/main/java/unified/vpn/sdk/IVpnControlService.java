package unified.vpn.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The VPN service's binder interface (AIDL shape, no calls yet).
 */
public interface IVpnControlService extends IInterface {
    abstract class Stub extends Binder implements IVpnControlService {
        public static final String DESCRIPTOR = "unified.vpn.sdk.IVpnControlService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The local service when in the same process, else a proxy holding the binder.
         */
        public static IVpnControlService asInterface(IBinder binder) {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVpnControlService) {
                return (IVpnControlService) local;
            }
            return () -> binder;
        }
    }
}
