/*
 * Shows selectable servers and returns the picked one to the caller as the activity result. add()
 * fills servers and the adapter together, so a row's list position is also its index into servers.
 * The click listener relies on that to find the country and name to return.
 */
package com.fastfreesecure_proxy.nasvpn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fastfreesecure_proxy.nasvpn.MainApplication;
import com.fastfreesecure_proxy.nasvpn.R;

import java.util.ArrayList;
import java.util.List;

import unified.vpn.sdk.AvailableLocations;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.ConnectionType;
import unified.vpn.sdk.Location;
import unified.vpn.sdk.VpnException;

// Lists the best server and the backend's locations; a tap returns "country" and the shown "name".
public class ChooseServerActivity extends Activity implements Callback<AvailableLocations> {
    private final List<String[]> servers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooser);
        ListView list = findViewById(R.id.servers);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String[] server = servers.get(position);
            // Pressing Back without a tap leaves the default cancelled result, which
            // ResultDispatcher.showChoice ignores.
            setResult(RESULT_OK, new Intent().putExtra("country", server[0]).putExtra("name", server[1]));
            finish();
        });
        // The best-server row comes first, at index 0, and returns an empty country and name.
        add("", "", getString(R.string.besserver));
        MainApplication.unifiedSdk.getBackend().locations(ConnectionType.HYDRA_TCP, this);
    }

    private void add(String country, String name, String label) {
        servers.add(new String[]{country, name});
        adapter.add(label);
    }

    @Override
    public void success(AvailableLocations locations) {
        for (Location location : locations.getLocations()) {
            // The description serves as both the returned name and the row label; the country
            // comes from the location's labels.
            add(location.getLabels().getCountry(), location.getDescription(), location.getDescription());
        }
    }

    @Override
    public void failure(VpnException e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
