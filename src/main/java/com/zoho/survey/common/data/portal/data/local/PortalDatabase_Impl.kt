/*
 * Implements PortalDatabase for Room: it creates and checks the portal_table schema and hands out
 * one lazily built PortalDao. The delegate from createOpenDelegate supplies the callbacks Room
 * runs when the database is opened: creating tables, dropping them, running open and pre-migration
 * hooks, and validating the live schema. The CREATE statement, the validation column map and the
 * DAO's INSERT column list all describe the same nine columns. A change to PortalEntity therefore
 * has to agree with all three, and with the identity hash that is written into room_master_table.
 */
package com.zoho.survey.common.data.portal.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class PortalDatabase_Impl : PortalDatabase() {
  /**
   * Created on first access to dao and then shared, so every caller uses the same DAO instance.
   */
  private val portalDao: Lazy<PortalDao> = lazy {
    PortalDao_PortalDatabase_1_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(13,
        "4d07bd9d8af72d5f0ff0311931c6badd", "4b0a27676090750a421fb9df5f61e0ce") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // portalId is the primary key, which lets the DAO's INSERT OR REPLACE overwrite an
        // existing row; every column is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `portal_table` (`portalId` TEXT NOT NULL, `accessLevel` TEXT NOT NULL, `adminName` TEXT NOT NULL, `adminZuid` TEXT NOT NULL, `crmPlusDirectoryOrgId` INTEGER NOT NULL, `planName` TEXT NOT NULL, `portalName` TEXT NOT NULL, `encryptedPortal` INTEGER NOT NULL, `departments` TEXT NOT NULL, PRIMARY KEY(`portalId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema identity hash in room_master_table, where Room compares it on later
        // opens to detect a schema mismatch.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d07bd9d8af72d5f0ff0311931c6badd')")
      }

      // Drops only portal_table; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `portal_table`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on this connection so observers of portal_table hear about
        // writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step, removing FTS sync triggers that could otherwise fire
        // during schema changes.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo and compares it with the table read from the connection. On
      // a mismatch it returns false with both descriptions in the message; otherwise it returns
      // true with no message.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsPortalTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // A primaryKeyPosition of 1 marks portalId as the first and only key column; 0 on the
        // other columns means they are not part of the key.
        _columnsPortalTable.put("portalId", TableInfo.Column(name = "portalId", type = "TEXT",
            notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("accessLevel", TableInfo.Column(name = "accessLevel", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("adminName", TableInfo.Column(name = "adminName", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("adminZuid", TableInfo.Column(name = "adminZuid", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("crmPlusDirectoryOrgId", TableInfo.Column(name =
            "crmPlusDirectoryOrgId", type = "INTEGER", notNull = true, primaryKeyPosition = 0,
            defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("planName", TableInfo.Column(name = "planName", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("portalName", TableInfo.Column(name = "portalName", type = "TEXT",
            notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("encryptedPortal", TableInfo.Column(name = "encryptedPortal", type
            = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom
            = TableInfo.CREATED_FROM_ENTITY))
        _columnsPortalTable.put("departments", TableInfo.Column(name = "departments", type =
            "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPortalTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPortalTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPortalTable: TableInfo = TableInfo("portal_table", _columnsPortalTable,
            _foreignKeysPortalTable, _indicesPortalTable)
        val _existingPortalTable: TableInfo = read(connection, "portal_table")
        // Equality covers columns, foreign keys and indices, so an extra column or a nullable
        // departments column in the stored table makes validation fail.
        if (!_infoPortalTable.equals(_existingPortalTable)) {
          return ValidationResult(false, """
              |portal_table(com.zoho.survey.common.data.portal.data.local.entity.PortalEntity).
              | Expected:
              |""".trimMargin() + _infoPortalTable + """
              |
              | Found:
              |""".trimMargin() + _existingPortalTable)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow tables or views exist, so only portal_table is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "portal_table")
  }

  public override fun clearAllTables() {
    // Passing false tells Room that no foreign keys need deferring while it deletes all rows of
    // portal_table.
    super.performClear(false, "portal_table")
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO type to the converter classes its implementation needs, so Room can check that
    // each one is available before use.
    _typeConvertersMap.put(PortalDao::class, PortalDao_PortalDatabase_1_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so Room receives an empty set.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are defined, so version changes get none from here.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single lazily created DAO, building it on the first call.
   */
  public override val dao: PortalDao
    get() {
      return portalDao.value
    }
}
