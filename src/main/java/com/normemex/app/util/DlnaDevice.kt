package com.normemex.app.util

import kotlinx.serialization.Serializable

/**
 * DLNA/UPnP-Gerät im lokalen Netzwerk.
 *
 * @property id Eindeutige Geräte-ID
 * @property name Anzeigename des Geräts
 * @property ipAddress IP-Adresse des Geräts
 * @property controlUrl UPnP-Control-URL für Befehle
 * @property isSamsungTv true wenn es ein Samsung Smart TV ist
 */
@Serializable
data class DlnaDevice(
    val id: String,
    val name: String,
    val ipAddress: String,
    val controlUrl: String,
    val isSamsungTv: Boolean = false
)
