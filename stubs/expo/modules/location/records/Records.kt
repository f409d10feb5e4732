// Stand-in (Expo Location): the location records, with the properties their descriptors read and write.
package expo.modules.location.records

class GeocodeResponse(var latitude: Double = 0.0, var longitude: Double = 0.0, var accuracy: Float? = null, var altitude: Double? = null)

/**
 * Empty in this stub, unlike Expo's Region record, which holds a geofence's fields.
 */
class Region

class GeofencingOptions(var regions: List<Region> = emptyList())

/**
 * Empty in this stub, unlike Expo's Heading record, which holds heading fields.
 */
class Heading

class HeadingEventResponse(var watchId: Int? = null, var heading: Heading? = null)

class LocationLastKnownOptions(var maxAge: Double? = null, var requiredAccuracy: Double? = null)

class LocationObjectCoords(
    var latitude: Double? = null,
    var longitude: Double? = null,
    var altitude: Double? = null,
    var accuracy: Double? = null,
    var altitudeAccuracy: Double? = null,
    var heading: Double? = null,
    var speed: Double? = null,
)

class LocationOptions(
    var accuracy: Int = 0,
    var distanceInterval: Int? = null,
    var mayShowUserSettingsDialog: Boolean = false,
    var timeInterval: Long? = null,
)

class LocationProviderStatus(
    var backgroundModeEnabled: Boolean? = null,
    var gpsAvailable: Boolean? = null,
    var networkAvailable: Boolean? = null,
    var locationServicesEnabled: Boolean = false,
    var passiveAvailable: Boolean? = null,
)

class LocationResponse(var coords: LocationObjectCoords? = null, var timestamp: Double? = null, var mocked: Boolean? = null)

class LocationTaskServiceOptions(
    var notificationTitle: String? = null,
    var notificationBody: String? = null,
    var killServiceOnDestroy: Boolean? = null,
    var notificationColor: String? = null,
)

enum class MotionActivityConfidence { LOW, MEDIUM, HIGH }

class MotionActivityStateRecord(var detected: Boolean = false, var confidence: MotionActivityConfidence = MotionActivityConfidence.LOW)

class MotionActivitiesRecord(
    var automotive: MotionActivityStateRecord = MotionActivityStateRecord(),
    var cycling: MotionActivityStateRecord = MotionActivityStateRecord(),
    var running: MotionActivityStateRecord = MotionActivityStateRecord(),
    var walking: MotionActivityStateRecord = MotionActivityStateRecord(),
    var stationary: MotionActivityStateRecord = MotionActivityStateRecord(),
    var unknown: MotionActivityStateRecord = MotionActivityStateRecord(),
)

class MotionActivityObjectRecord(var activities: MotionActivitiesRecord = MotionActivitiesRecord(), var timestamp: Double = 0.0)

class PermissionDetailsLocationAndroid(var accuracy: String = "")

class PermissionRequestResponse(
    var canAskAgain: Boolean? = null,
    var expires: String? = null,
    var granted: Boolean = false,
    var status: String? = null,
    var android: PermissionDetailsLocationAndroid? = null,
)

class ReverseGeocodeLocation(var latitude: Double = 0.0, var longitude: Double = 0.0, var accuracy: Float? = null, var altitude: Double? = null)

class ReverseGeocodeResponse(
    var city: String? = null,
    var district: String? = null,
    var streetNumber: String? = null,
    var street: String? = null,
    var region: String? = null,
    var subregion: String? = null,
    var country: String? = null,
    var postalCode: String? = null,
    var name: String? = null,
    var isoCountryCode: String = "",
    var timezone: String? = null,
    var formattedAddress: String? = null,
)
