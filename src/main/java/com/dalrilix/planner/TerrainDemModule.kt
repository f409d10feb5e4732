/*
 * Gives JavaScript elevation lookup through the TerrainDem module. sampleElevations checks the
 * waypoints on the calling thread and turns each one into a zoom-15 Web Mercator tile and a
 * position inside it, using tileSample. It then hands the samples and the promise to a ModuleTask
 * on a single-thread executor. runSampleElevations loads each needed Terrarium PNG through
 * loadTile, which reads the on-disk cache first and otherwise downloads the tile and stores it. It
 * reads a bilinear elevation for each sample with sampleBitmap.
 */
package com.dalrilix.planner

import app.request.ModuleTask
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan
import app.planner.util.TerrainHeightDecoder
import app.planner.util.TileSample

class TerrainDemModule(private val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {
  /**
   * With one worker thread, tasks from this module instance run one at a time, in the order they
   * were submitted.
   */
  private val executor: ExecutorService = Executors.newSingleThreadExecutor()

  override fun getName(): String = "TerrainDem"

  @ReactMethod
  fun sampleElevations(points: ReadableArray, promise: Promise) {
    // The count is checked before any point is read, so an empty array or one with more than
    // 10,000 points is rejected and nothing is queued.
    if (points.size() !in 1..MAX_POINTS) {
      promise.reject("DEM_POINT_COUNT", "DEM sampling needs 1 to $MAX_POINTS coordinates.")
      return
    }
    val samples = ArrayList<TileSample>()
    try {
      for (i in 0 until points.size()) {
        // Checking stops at the first bad waypoint. Messages count waypoints from 1, so index 0 is
        // reported as Waypoint 1, and NaN fails isFinite.
        val point = points.getMap(i) ?: throw IllegalArgumentException("Waypoint ${i + 1} is invalid.")
        val latitude = point.getDouble("latitude")
        val longitude = point.getDouble("longitude")
        require(latitude.isFinite() && latitude in -90.0..90.0) {
          "Waypoint ${i + 1} has an invalid latitude."
        }
        require(longitude.isFinite() && longitude in -180.0..180.0) {
          "Waypoint ${i + 1} has an invalid longitude."
        }
        samples += tileSample(latitude, longitude)
      }
    } catch (error: Throwable) {
      promise.reject("DEM_COORDINATES", error)
      return
    }

    // Only samples that passed every check reach the worker thread, and the promise is not settled
    // here.
    executor.execute(ModuleTask(samples, promise, this, 23))
  }

  @Throws(IOException::class)
  private fun loadTile(zoom: Int, x: Int, y: Int): Bitmap {
    val directory = File(context.cacheDir, "terrain-dem/terrarium-z$zoom")
    if (!directory.exists() && !directory.mkdirs()) {
      error("Could not create the terrain tile cache.")
    }
    val file = File(directory, "$x-$y.png")
    decodeTile(file)?.let {
      return it
    }
    // This is reached when the cached file is missing, has a size out of range or cannot be
    // decoded. A bad file is removed before the new download.
    if (file.exists()) {
      file.delete()
    }

    val url =
        TILE_URL
            .replace("{z}", zoom.toString())
            .replace("{x}", x.toString())
            .replace("{y}", y.toString())
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.connectTimeout = 15_000
    connection.readTimeout = 20_000
    connection.instanceFollowRedirects = true
    connection.setRequestProperty("User-Agent", "Routeworks/1.0 terrain-following")
    val bytes =
        try {
          val responseCode = connection.responseCode
          if (responseCode != HttpURLConnection.HTTP_OK) {
            // Any status other than 200 throws IllegalStateException, which fails the whole
            // sampling call.
            error("Terrain tile $zoom/$x/$y returned HTTP $responseCode.")
          }
          connection.inputStream.use { it.readBytes() }
        } finally {
          // This runs on success and on failure, so the connection is released even if the status
          // check or the read throws.
          connection.disconnect()
        }
    // Bodies under 100 bytes or over 2,000,000 bytes are refused. The bytes are decoded before any
    // write, so data that is not a readable image is never cached.
    check(bytes.size in 100..MAX_TILE_BYTES) { "Terrain tile $zoom/$x/$y had an unexpected size." }
    val bitmap =
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: error("Terrain tile $zoom/$x/$y was not a readable PNG.")

    // Write to a temporary file first so a partial download never replaces the cached tile.
    val partial = File(directory, ".$x-$y-${System.nanoTime()}.tmp")
    partial.writeBytes(bytes)
    // If the rename fails, the bytes are written straight to the target file and the temporary
    // file is removed.
    if (!partial.renameTo(file)) {
      file.writeBytes(bytes)
      partial.delete()
    }
    return bitmap
  }

  private fun decodeTile(file: File): Bitmap? {
    // The method returns null rather than throwing, so a missing, wrongly sized or undecodable
    // cached file just leads to a fresh download.
    if (!file.isFile || !(100L..MAX_TILE_BYTES.toLong()).contains(file.length())) {
      return null
    }
    val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
    return bitmap
  }

  private fun sampleBitmap(bitmap: Bitmap, fractionX: Double, fractionY: Double): Double {
    check(bitmap.width > 0 && bitmap.height > 0) { "Terrain tile has no pixels." }
    // Coordinates are clamped to the last column and row. On a 256-pixel tile, fractionX 0.5 gives
    // x 128, while 0.999 gives 255.74, which is clamped to 255. Its neighbour x1 is also 255, so
    // tx is 0.
    val x = (fractionX * bitmap.width).coerceIn(0.0, (bitmap.width - 1).toDouble())
    val y = (fractionY * bitmap.height).coerceIn(0.0, (bitmap.height - 1).toDouble())
    val x0 = floor(x).toInt()
    val y0 = floor(y).toInt()
    val x1 = minOf(x0 + 1, bitmap.width - 1)
    val y1 = minOf(y0 + 1, bitmap.height - 1)
    val tx = x - x0
    val ty = y - y0
    val value00 = decodeElevation(bitmap.getPixel(x0, y0))
    val value10 = decodeElevation(bitmap.getPixel(x1, y0))
    val value01 = decodeElevation(bitmap.getPixel(x0, y1))
    val value11 = decodeElevation(bitmap.getPixel(x1, y1))
    // This is a bilinear blend whose weights sum to 1. With tx 0.25 and ty 0, the result is 0.75
    // of the top-left elevation plus 0.25 of the top-right.
    return value00 * (1 - tx) * (1 - ty) +
        value10 * tx * (1 - ty) +
        value01 * (1 - tx) * ty +
        value11 * tx * ty
  }

  companion object {
    private const val DEFAULT_ZOOM = 15
    private const val MAX_MERCATOR_LATITUDE = 85.05112878
    private const val MAX_POINTS = 10_000
    private const val MAX_TILE_BYTES = 2_000_000
    private const val TILE_URL = "https://s3.amazonaws.com/elevation-tiles-prod/terrarium/{z}/{x}/{y}.png"

    // Terrarium encoding: elevation in metres = R * 256 + G + B / 256 - 32768.
    private fun decodeElevation(pixel: Int): Double = TerrainHeightDecoder.decodeHeight(pixel)

    /** The tile at DEFAULT_ZOOM holding a valid coordinate, and the position inside it. */
    @JvmStatic
    fun tileSample(latitude: Double, longitude: Double): TileSample {
      // Web Mercator position in tile units at DEFAULT_ZOOM.
      val scale = (1 shl DEFAULT_ZOOM).toDouble()
      // At zoom 15, scale is 32768. Latitude 0 gives ln(1) = 0, so mercatorY is 16384. Latitude 90
      // is first clamped to the Mercator limit, which puts y at the top edge, 0.
      val latitudeRadians =
          Math.toRadians(latitude.coerceIn(-MAX_MERCATOR_LATITUDE, MAX_MERCATOR_LATITUDE))
      val mercatorY =
          (1.0 - ln(1.0 / cos(latitudeRadians) + tan(latitudeRadians)) / PI) / 2.0 * scale
      // Values are kept below scale, so longitude 180 maps to x just under 32768. That gives tileX
      // 32767 and fractionX close to 1, rather than a tile 32768 that does not exist.
      val x = ((longitude + 180.0) / 360.0 * scale).coerceIn(0.0, Math.nextDown(scale))
      val y = mercatorY.coerceIn(0.0, Math.nextDown(scale))
      val tileX = floor(x).toInt()
      val tileY = floor(y).toInt()
      return TileSample(tileX, tileY, x - tileX, y - tileY)
    }

    /** Loads each sample's tile (cache first) and resolves the bilinear elevations. */
    @JvmStatic
    fun runSampleElevations(samples: ArrayList<TileSample>, promise: Promise, module: TerrainDemModule) {
      // The map is keyed by tile column and row, so points that share a tile load it only once per
      // call. Its size is the tileCount returned.
      val tiles = LinkedHashMap<Pair<Int, Int>, Bitmap>()
      try {
        val elevations = Arguments.createArray()
        for (sample in samples) {
          val tile =
              tiles.getOrPut(sample.tileX to sample.tileY) {
                module.loadTile(DEFAULT_ZOOM, sample.tileX, sample.tileY)
              }
          // Elevations are pushed in the same order as the input samples.
          elevations.pushDouble(module.sampleBitmap(tile, sample.fractionX, sample.fractionY))
        }
        val result = Arguments.createMap()
        result.putArray("elevations", elevations)
        result.putInt("zoom", DEFAULT_ZOOM)
        result.putInt("tileCount", tiles.size)
        result.putString("source", "Mapzen terrain data on AWS Open Data")
        promise.resolve(result)
      } catch (error: Throwable) {
        // Any failure, including a single tile download, rejects the whole request, and no partial
        // elevations are returned.
        promise.reject("DEM_SAMPLE_FAILED", error)
      } finally {
        // Every bitmap stored in the map is recycled once the promise has been resolved or
        // rejected. A tile whose load threw was never added to the map.
        tiles.values.forEach(Bitmap::recycle)
      }
    }
  }
}
