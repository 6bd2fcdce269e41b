/*
 * Checks OAID retrieval at two levels: the binder proxies, and the id providers that bind to a
 * maker's service. Both levels are driven by an in-process Binder from service(), which answers
 * one transaction code with a string and another with a support flag. The provider tests register
 * that binder on the application shadow and make bindService call onServiceConnected at once, so
 * the id is read without waiting. Without a registration the bind never connects, and a provider
 * must return an empty id within its timeout.
 */
package com.vivo.mobilead.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.mobilead.antifraud.device2.DeviceIdHelper;
import com.vivo.mobilead.antifraud.device2.ServiceIdProvider2;
import com.vivo.mobilead.oaid.aidl.v1.OaidService;
import com.vivo.mobilead.oaid.aidl.v2.OaidSupportService;
import com.vivo.mobilead.oaid.aidl.v3.OaidFullService;
import com.vivo.mobilead.oaid.aidl.v3.OaidOnlyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * OAID through the makers' services: the client proxies against a service binder, and the id providers,
 * which wait for the service's connection no longer than their timeout. Hidden names are "" here.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    // A maker's service: the OAID under one transaction, support under another, nothing else handled
    private static Binder service(final int oaidCode, final String oaid, final int supportCode) {
        // The reply follows the layout of a generated AIDL stub: a no-exception header, then the
        // result. A proxy that reads the header the usual AIDL way therefore finds no exception
        // before it reads the value.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Returning false tells Binder.transact the code is unknown, which is what sends a
                // proxy to its default implementation in the first test's last case.
                if (code != oaidCode && code != supportCode) {
                    return false;
                }
                reply.writeNoException();
                if (code == oaidCode) {
                    reply.writeString(oaid);
                } else {
                    // Any non-zero int works here, because a proxy that decodes it as a boolean
                    // reads true, which each isSupport assertion expects.
                    reply.writeInt(1);
                }
                return true;
            }
        };
    }

    @Test
    public void proxiesReadTheIdAndSupportFromTheService() throws RemoteException {
        // Each interface gets the codes its proxy uses. The OAID is answered under the first
        // number and support under the third. The OAID-only service is given 0 for support because
        // its proxy never asks for it.
        OaidService v1 = OaidService.Stub.asInterface(service(3, "id-v1", 1));
        assertEquals("id-v1", v1.getOAID());
        assertTrue(v1.isSupport());
        OaidSupportService v2 = OaidSupportService.Stub.asInterface(service(1, "id-v2", 2));
        assertEquals("id-v2", v2.getOaid());
        assertTrue(v2.isSupport());
        OaidFullService full = OaidFullService.Stub.asInterface(service(1, "id-v3", 3));
        assertEquals("id-v3", full.getOAID());
        assertTrue(full.isSupport());
        assertEquals("id-only", OaidOnlyService.Stub.asInterface(service(1, "id-only", 0)).getOAID());
        // On a null binder, asInterface gives null rather than a proxy around nothing.
        assertNull(OaidService.Stub.asInterface(null));

        // a transaction that the service does not handle goes to the default implementation
        OaidService.Stub.Proxy.defaultImpl = OaidService.Stub.asInterface(service(3, "default", 1));
        try {
            // service(9, "", 9) answers neither code 3 nor code 1, so transact returns false and
            // the proxy hands getOAID to the default, which answers "default".
            assertEquals("default", OaidService.Stub.asInterface(service(9, "", 9)).getOAID());
        } finally {
            // defaultImpl is static and shared by every OaidService proxy, so it is cleared even
            // when the assertion fails; otherwise later tests would reach this service.
            OaidService.Stub.Proxy.defaultImpl = null;
        }
    }

    @Test
    public void idProviderReadsTheBoundServiceOrGivesUpAfterItsTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        // the service is bound but never connects
        long start = System.currentTimeMillis();
        // With nothing registered, the bind never calls back, so getId waits out its timeout and
        // returns the empty string; the next assertion bounds that wait under one second.
        assertEquals("", new DeviceIdHelper(app).getId());
        assertTrue(System.currentTimeMillis() - start < 1000);

        // Binds to the empty component name are answered with this binder. With direct callbacks,
        // onServiceConnected runs inside bindService, so getId finds "oaid-7" without waiting.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service(3, "oaid-7", 1));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        assertEquals("oaid-7", new DeviceIdHelper(app).getId());
    }

    @Test
    public void theSecondServiceProviderUnbindsOnceItHasReadTheId() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service(3, "oaid-9", 1));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        assertEquals("oaid-9", new ServiceIdProvider2(app).getId());
        // No connection remains bound once getId has returned, so the provider unbinds itself
        // after reading the id.
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void deviceIdHelperTakesTheOaidFromTheMakersService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service(3, "oaid-8", 1));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);

        // This registry is a different class from the DeviceIdHelper above: it is reached through
        // getInstance and started by init with the application.
        com.vivo.mobilead.deviceid.DeviceIdHelper helper = com.vivo.mobilead.deviceid.DeviceIdHelper.getInstance();
        helper.init(app);
        // the registry answers on its own thread within the providers' timeout; asking before that
        // takes the system's id provider, which has none here
        Thread.sleep(1000);
        // Both values are read from the registry only after the sleep has given its own thread
        // time to reach the bound service; the status is pinned at the value the code produces for
        // a service that answered.
        assertEquals("oaid-8", helper.getOaid());
        assertEquals(2, helper.getSupportStatus());
    }
}
