/*
 * Renders a lazy-list card for the local device: its name, its IP address when one is known, and a
 * phone icon. The class holds two Compose State handles and reads their values inside invoke, so
 * the card recomposes whenever the device or the network status changes. Within the card, a row
 * places a weighted text column beside a fixed-size icon.
 */
package com.belverex.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.belverex.app.model.Device
import com.belverex.app.viewmodel.NetworkStatus

/**
 * Lazy list item showing the local device card: device name, IP address and a phone icon.
 */

internal class HomeScreenDeviceCardItem(
    private val localDevice: State<Device?>,
    private val networkStatus: State<NetworkStatus>
) {
    /**
     * Both states are read during composition here, not in the constructor, so updates reach the
     * screen without creating a new instance.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
            // The card fills the available width and uses the theme's primaryContainer colour at
            // half alpha, so it follows light and dark themes.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
                )
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the column all the width left after the 40dp icon, so the
                    // icon stays at the right edge.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = "本机设备",
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // While localDevice holds null, a fixed placeholder label is shown in
                        // place of a name.
                        Text(
                            text = localDevice.value?.name ?: "未就绪",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold
                        )
                        // While ipAddress is null, the IP line is left out entirely, so the column
                        // shows two lines instead of three.
                        if (networkStatus.value.ipAddress != null) {
                            Text(
                                text = "IP: ${networkStatus.value.ipAddress}",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                    // Because contentDescription is null, accessibility services treat the icon as
                    // decorative.
                    Icon(
                        Icons.Filled.PhoneAndroid,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
    }
}
