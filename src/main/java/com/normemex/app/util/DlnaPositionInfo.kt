package com.normemex.app.util

import kotlinx.serialization.Serializable

/**
 * DLNA-Positionsinfo für Fortschrittsanzeige.
 *
 * @property relTime Aktuelle Abspielposition
 * @property trackDuration Gesamtdauer
 * @property positionSeconds Aktuelle Sekunden
 * @property durationSeconds Gesamtdauer in Sekunden
 * @property progressPercent Fortschritt
 */
@Serializable
data class DlnaPositionInfo(
    val relTime: String,
    val trackDuration: String,
    val positionSeconds: Long,
    val durationSeconds: Long,
    val progressPercent: Double
)
