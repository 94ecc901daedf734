/*
 * Builds the concrete portal database: an open delegate creates, drops and checks the schema of
 * portal_table, and the other overrides wire in change tracking, table clearing, required
 * converters and the lazily made DAO. On open, Room uses the delegate to create tables for a new
 * file or migrate an older one. It then validates the columns against the expected layout before
 * any DAO query runs. Version 13 and the identity hash here must agree with the declaration in
 * PortalDatabase and with the hash stored in the database file.
 */
package com.zoho.survey.common.data.portal

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zoho.survey.common.data.portal.data.local.PortalDao
import com.zoho.survey.common.data.portal.data.local.PortalDao_PortalDatabase_0_Impl
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PortalDatabase_Impl : PortalDatabase() {
  /**
   * Made on the first portalDao() call and then reused, so every caller shares one DAO bound to
   * this database.
   */
  private val _portalDao: Lazy<PortalDao> = lazy {
    PortalDao_PortalDatabase_0_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash is the schema identity; createAllTables stores the same value in
    // room_master_table so a later open can tell whether the file matches this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(13, "4d07bd9d8af72d5f0ff0311931c6badd", "4b0a27676090750a421fb9df5f61e0ce") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL. encryptedPortal holds the Boolean as 0 or 1, departments holds
        // the JSON text from Converters, and the portalId key makes an insert with an existing id
        // replace that row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `portal_table` (`portalId` TEXT NOT NULL, `accessLevel` TEXT NOT NULL, `adminName` TEXT NOT NULL, `adminZuid` TEXT NOT NULL, `crmPlusDirectoryOrgId` INTEGER NOT NULL, `planName` TEXT NOT NULL, `portalName` TEXT NOT NULL, `encryptedPortal` INTEGER NOT NULL, `departments` TEXT NOT NULL, PRIMARY KEY(`portalId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 is the fixed slot for the hash, and INSERT OR REPLACE keeps exactly one such
        // row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d07bd9d8af72d5f0ff0311931c6badd')")
      }

      // Only portal_table is dropped; room_master_table stays and is rewritten when the tables are
      // created again.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `portal_table`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Reads the live layout of portal_table and compares it with the expected one: portalId is
      // primary key position 1, every other column 0, with no foreign keys or indices. Any
      // difference in name, type, nullability or key gives a failed result whose message lists
      // both layouts, and Room refuses to open the database.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPortalTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPortalTable.put("portalId", TableInfo.Column("portalId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("accessLevel", TableInfo.Column("accessLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("adminName", TableInfo.Column("adminName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("adminZuid", TableInfo.Column("adminZuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("crmPlusDirectoryOrgId", TableInfo.Column("crmPlusDirectoryOrgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("planName", TableInfo.Column("planName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("portalName", TableInfo.Column("portalName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("encryptedPortal", TableInfo.Column("encryptedPortal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("departments", TableInfo.Column("departments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPortalTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPortalTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPortalTable: TableInfo = TableInfo("portal_table", _columnsPortalTable, _foreignKeysPortalTable, _indicesPortalTable)
        val _existingPortalTable: TableInfo = read(connection, "portal_table")
        if (!_infoPortalTable.equals(_existingPortalTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |portal_table(com.zoho.survey.common.data.portal.data.local.entity.PortalEntity).
              | Expected:
              |""".trimMargin() + _infoPortalTable + """
              |
              | Found:
              |""".trimMargin() + _existingPortalTable)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only portal_table is tracked; there are no shadow or view tables to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "portal_table")
  }

  public override fun clearAllTables() {
    super.performClear(false, "portal_table")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Converters is a provided converter, so an instance must be passed to the database builder;
    // this map lets Room check that before the DAO asks for it.
    _typeConvertersMap.put(PortalDao::class, PortalDao_PortalDatabase_0_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No automatic migrations are declared, so both this set and the list below are empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun portalDao(): PortalDao = _portalDao.value
}
